package com.obnevio.general_framework.ui.fragment.main

/**
 * The record uploads of MainFragment's third-party observer: type 1003 uploads the order's
 * recording (Consumer1), type 1004 the recordings left on the device (Consumer2). Both reach the
 * fragment through the observer.
 */
typealias MainFragmentStartObserveLambda16 = OssConfigObserver<*>

typealias OssRecordUploadConsumer = MainFragmentStartObserveLambda16Consumer1<Any>

typealias OssEmptyUploadConsumer = MainFragmentStartObserveLambda16Consumer2<Any>
