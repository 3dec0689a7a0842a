/*
 * Carries a single mutable type string as the event's only value.
 */
package com.obnevio.general_framework.ui.fragment.order

class OrderNaviEvent(var type: String) {

}
