package com.garrilix.common.thread

/**
 * A unit of work for NExecutor.
 */
abstract class NTask : Runnable
