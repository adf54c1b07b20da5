package com.valbeno.zt.smartqa;

import com.valbeno.zt.healthmms.HealthMmsError;

/**
 * Error of a smart Q&amp;A / feedback request: errorCode and errorMessage as in HealthMmsError.
 */
public class SQAError extends HealthMmsError {
}
