package com.garrilix.common.event

/**
 * Posted on the EventBus when the backend asks for new request keys.
 */
class UpdateSecretEvent
