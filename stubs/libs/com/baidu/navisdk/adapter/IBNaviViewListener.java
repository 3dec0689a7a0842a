// Stand-in for Baidu's navigation SDK (not served): events of the guidance screen's own views.
// The stand-in's guidance screen has none, so nothing is reported.
package com.baidu.navisdk.adapter;

public interface IBNaviViewListener {
}
