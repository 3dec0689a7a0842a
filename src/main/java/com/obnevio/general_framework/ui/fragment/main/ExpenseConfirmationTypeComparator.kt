/*
 * Orders expense confirmation beans by ascending type, so an entry of type 0 sorts before one of
 * type 3.
 */
package com.obnevio.general_framework.ui.fragment.main

import com.obnevio.general_framework.bean.ExpenseConfirmationBean

class ExpenseConfirmationTypeComparator<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        return compareValues(
            (first as ExpenseConfirmationBean).type,
            (second as ExpenseConfirmationBean).type
        )
    }
}
