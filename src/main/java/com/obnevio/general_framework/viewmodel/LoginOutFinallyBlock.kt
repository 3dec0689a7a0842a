/*
 * Holds a run step whose body is empty and changes nothing.
 */
package com.obnevio.general_framework.viewmodel

internal class LoginOutFinallyBlock
{
    suspend fun run()
    {
    }
}
