package hu.altelor.datasource.base

private const val TIMEOUT_LOCAL = 3000L
private const val TIMEOUT_NETWORK = 15000L
private const val BUFFER = 30
