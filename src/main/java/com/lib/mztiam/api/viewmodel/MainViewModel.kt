/*
 * Adds nothing of its own; it inherits BaseViewModel's launcher and user-service calls.
 */
package com.lib.mztiam.api.viewmodel

class MainViewModel : BaseViewModel() {}
