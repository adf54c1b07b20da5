package com.valbeno.zt.smartqa;

/**
 * Error of a smart Q&amp;A / feedback request; the feedback engine passes null for it.
 */
public class SQAError {
}
