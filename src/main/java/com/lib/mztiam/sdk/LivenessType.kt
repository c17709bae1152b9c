/*
 * Liveness check modes; Constant.LIVENESS_TYPE holds the chosen one, SILENT by default.
 */
package com.lib.mztiam.sdk

enum class LivenessType { SILENT, INTERACTIVE, COLOR }
