package com.gartara.jhome.utils;

import lombok.Data;

/**
 * State of the 60-second "get code" countdown: the seconds left and whether it has run out.
 */
@Data
public class CountDownStatus {
    private boolean finish;
    private long millisUntilFinished;
}
