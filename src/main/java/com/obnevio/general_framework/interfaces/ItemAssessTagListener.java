package com.obnevio.general_framework.interfaces;

import java.util.List;

/**
 * Told the ids of every rating tag now checked, each time the driver checks or unchecks one.
 */
public interface ItemAssessTagListener {

    void setAssessTag(List<Integer> tagIds);
}
