package com.altelor.babyweather.common.domain.repository.home

private const val fileName = "LocationData"
