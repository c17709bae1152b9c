/*
 * Holds one ModuleBean paired with one ThemeBean as an immutable value.
 */
package com.selrotra.bean

data class ModuleConfigBean(val module: ModuleBean, val theme: ThemeBean)
