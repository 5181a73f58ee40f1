/*
 * A CopyOnWriteArrayList lets the splash poll isNotEmpty while other threads add or remove names
 * without locking.
 */
package com.gallalor.pluginhost.impl

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The plugins being loaded. No plugin is loaded by this app, so the list stays empty unless a
 * plugin adds its name while it loads and removes it when done.
 */
object PluginManager {
    val loadingPlugins: MutableList<String> = CopyOnWriteArrayList()
}
