package com.obnevio.general_framework.viewmodel

internal class OrderMonitorInfoNoop {

	/**
	 * Matches the loader's invoke signature but never touches the repository.
	 */
	suspend operator fun invoke() {
		// Intentionally does nothing
	}
}
