package hu.altelor.core.service

import hu.altelor.core.model.service.ServiceProxyInput
import hu.altelor.core.model.service.ServiceProxyOutput

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow

interface RaptorServiceProxy {
    val input: SendChannel<ServiceProxyInput>
    val messages: Flow<ServiceProxyOutput>
}
