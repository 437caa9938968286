package com.altelor.babyweather.util.services.review

private const val COUNT_BEFORE_DISMISS = 3
private const val COUNT_AFTER_DISMISS = 5
private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
