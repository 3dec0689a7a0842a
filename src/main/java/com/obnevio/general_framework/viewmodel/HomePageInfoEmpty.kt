/*
 * Empty MainViewModel extension for home page info; calling it does nothing.
 */
package com.obnevio.general_framework.viewmodel

fun MainViewModel.homePageInfoEmpty(){
}
