package com.altelor.babyweather.common.model
