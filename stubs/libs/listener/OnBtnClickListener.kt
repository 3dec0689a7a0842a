// Stand-in for the UpdateAppUtils library's OnBtnClickListener: a dialog button's click. Returning
// true consumes it, skipping the button's own action.
package listener

fun interface OnBtnClickListener {
    fun onClick(): Boolean
}
