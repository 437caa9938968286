package com.altelor.babyweather.activtiy_main

const val DASHBOARD_FLASH_DELAY = 400L
