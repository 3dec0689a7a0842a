/*
 * Holds a mutable status flag and message text, with data-class equality and copy.
 */
package com.obnevio.general_framework.bean

data class ListeningMessageBean(
    var status: Boolean,
    var message:String
)
