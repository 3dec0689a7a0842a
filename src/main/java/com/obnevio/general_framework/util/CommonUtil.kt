package com.obnevio.general_framework.util

import android.os.Build

/** True on Android 10 (Q) and later, where background location is a permission of its own. */
fun checkedAndroid_Q(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

/** The ids joined by commas, as the server takes a list of ids: [1, 2, 3] -> "1,2,3". */
fun listToString(list: List<Int>): String = list.joinToString(",")
