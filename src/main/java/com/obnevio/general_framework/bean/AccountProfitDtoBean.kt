/*
 * Groups a list of activity entries under one title string.
 */
package com.obnevio.general_framework.bean

data class AccountProfitDtoBean(var activities: List<ActivitiesBean>, val title: String)
