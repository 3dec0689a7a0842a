/*
 * Holds a message's content text, a boolean flag and an integer id.
 */
package com.obnevio.general_framework.bean

data class AntiepidemicMessageBean(val content: String, val flag: Boolean, val id: Int)
