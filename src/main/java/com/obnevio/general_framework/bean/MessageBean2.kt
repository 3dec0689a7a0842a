package com.obnevio.general_framework.bean

import java.io.Serializable

/**
 * A row of the activity and award lists (ActivityAwardAdapter, TodayActivityAdapter). Their rows
 * bind no item fields, so the row carries none.
 */
class MessageBean2 : Serializable
