/*
 * Implements IBestAdCallback with no overrides, relying entirely on interface defaults.
 */
package com.gallalor.nav.ui.fragment

import com.garrilix.ad.msdk.presenter.IBestAdCallback

class InterAdCallback : IBestAdCallback
