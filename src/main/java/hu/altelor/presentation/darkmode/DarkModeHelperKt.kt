package hu.altelor.presentation.darkmode
