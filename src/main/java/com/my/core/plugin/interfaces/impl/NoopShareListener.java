/*
 * Default ShareListener whose handlers do nothing. UmengAgent installs it when setShareListener
 * receives null.
 */
package com.my.core.plugin.interfaces.impl;

import com.my.core.plugin.interfaces.ShareListener;

import java.util.Map;

class NoopShareListener implements ShareListener {
	final UmengAgent owner;

	NoopShareListener(UmengAgent owner) {
		this.owner = owner;
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onShare(Map aMap) {

	}

	@Override
	public void onComment() {

	}
}
