package com.obnevio.general_framework.viewmodel

internal class FleetInfoNoop {

	/**
	 * Matches FleetInfoLoader's invoke signature; makes no request, publishes nothing.
	 */
	suspend operator fun invoke() {
		// Intentionally does nothing
	}
}
