/*
 * Matches SaveDriverReportCall's suspend invoke but sends nothing and sets no live data.
 */
package com.obnevio.general_framework.viewmodel

class SaveDriverReportNoop {
    suspend operator fun invoke() {}
}
