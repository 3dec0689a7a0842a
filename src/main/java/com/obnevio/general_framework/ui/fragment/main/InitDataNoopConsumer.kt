/*
 * RxJava consumer of Unit whose accept does nothing with the value.
 */
package com.obnevio.general_framework.ui.fragment.main

import io.reactivex.functions.Consumer

internal object InitDataNoopConsumer : Consumer<Unit> {
    override fun accept(it: Unit?) {
    }
}
