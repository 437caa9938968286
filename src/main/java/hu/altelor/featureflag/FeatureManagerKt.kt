package hu.altelor.featureflag
