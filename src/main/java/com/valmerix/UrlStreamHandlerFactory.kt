package com.valmerix

import java.net.URLStreamHandler
import java.net.URLStreamHandlerFactory

/**
 * The process's URL stream handler factory, set once in MyApplication.onCreate. It supplies no
 * handler of its own, so every protocol keeps the platform's handler.
 */
class UrlStreamHandlerFactory : URLStreamHandlerFactory {
    override fun createURLStreamHandler(protocol: String?): URLStreamHandler? = null
}
