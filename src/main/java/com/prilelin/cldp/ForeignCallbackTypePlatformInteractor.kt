package com.prilelin.cldp

/**
 * The ffi code below here allows the foreign language to implement a callback interface.
 */
@Suppress("RedundantVisibilityModifier")
public class ForeignCallbackTypePlatformInteractor : ForeignCallback {
    /**
     * Every Throwable is caught, Errors included, so a failure inside a Kotlin implementation
     * reaches the native caller as a -1 code with a message in outBuf. Nothing escapes invoke
     * itself.
     */
    @Suppress("TooGenericExceptionCaught")
    override fun invoke(handle: Long, method: Int, args: RustBuffer.ByValue, outBuf: RustBufferByReference): Int {
        // The handle is resolved before the method index is checked. The release branch and the
        // unknown-index branch both perform this lookup even though neither uses cb.
        val cb = FfiConverterTypePlatformInteractor.lift(handle)
        // Return codes: 0 after freeing the callback, 1 on success, -1 on error
        return when (method) {
            // Index 0 is reserved for releasing the handle, so interface methods start at 1.
            // Indices 1 through 66 must keep matching the numbering the native side sends, or
            // calls would reach the wrong method with wrongly decoded arguments.
            0 -> {
                // Releasing does not read args and leaves outBuf unset. The native side gets only
                // the 0 code back.
                FfiConverterTypePlatformInteractor.drop(handle)
                // Successfully return without writing to `RustBufferByReference`
                0
            }

            1 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    // The helper frees args itself in a finally block, so this branch must not
                    // touch args after the call. The buffer it returns is handed to the caller
                    // through outBuf.
                    outBuf.setValue(invokeOptimizeCurrentThreadPriorityIfPossible(cb, args))
                    // 1 tells the caller that outBuf holds the result. For methods that return
                    // nothing, that result is an empty buffer.
                    1
                } catch (e: Throwable) {
                    // The error text is e.toString(), the exception's class name followed by its
                    // message. An IllegalStateException("boom") would arrive as
                    // "java.lang.IllegalStateException: boom".
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            2 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeCellAppendInput(cb, args))
                    1
                } catch (e: Throwable) {
                    // Decoding failures, such as a missing byte buffer or a malformed String, end
                    // up here as well as exceptions thrown by cellAppendInput itself.
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            3 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeCellBecomeFocus(cb, args))
                    1
                } catch (e: Throwable) {
                    // Reached when decoding either String fails or when cellBecomeFocus throws.
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            4 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeViewUpdateFixture(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            5 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeViewResignFocus(cb, args))
                    1
                } catch (e: Throwable) {
                    // viewResignFocus takes no arguments, so only an exception from the method
                    // itself lands here.
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            6 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeViewPlaySound(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            7 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeViewPlayFeedback(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            8 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeViewPlayFeedbackStyle(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            9 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetReachabilityStatus(cb, args))
                    1
                } catch (e: Throwable) {
                    // Reached if getReachabilityStatus throws or its result cannot be lowered.
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            10 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeTrackUrls(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            11 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeMqttConnect(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            12 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeMqttDisconnect(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            13 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeMqttSend(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            14 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeMqttSubscribe(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            15 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeMqttReconnect(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            16 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeMqttUnsubscribe(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            17 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetResponse(cb, args))
                    1
                } catch (e: Throwable) {
                    // Reached if decoding, getResponse or lowering its result fails. outBuf then
                    // holds the error text, not an optional.
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            18 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeSeguePage(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            19 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeUnwindPage(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            20 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeSegueLocalPage(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            21 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeOpenWeb(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            22 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    // On success outBuf holds the lowered Boolean from canSegueTab.
                    outBuf.setValue(invokeCanSegueTab(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            23 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetTabPageId(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            24 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeSegueTab(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            25 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeSegueRouter(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            26 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetCurrentPageId(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            27 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetShareSheetStyle(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            28 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    // On success outBuf holds an empty buffer, since showShareSheet returns
                    // nothing.
                    outBuf.setValue(invokeShowShareSheet(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            29 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeShowAlertFromPage(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            30 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeScrollToBodyCellInPage(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            31 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeShowStatusNotification(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            32 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeDismissStatusNotification(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            33 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetParentPageId(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            34 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetPresentingPageId(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            35 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeInvokePageDelegate(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            36 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetApplicationPreferredLanguage(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            37 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetTimeAgoString(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            38 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetDateFormattedString(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            39 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokePrintDebugString(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            40 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetEncodedUrlString(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            41 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetDecodedUrlString(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            42 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeShareTo(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            43 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeSaveShare(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            44 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeCanShareTo(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            45 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeAddEvent(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            46 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeIsAppSchemeInstalled(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            47 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeSignOutCurrentSeesion(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            48 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeRetryFailedPreservableRequest(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            49 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeRemovePreservableRequest(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            50 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeUpdateSessionWithCurrentUser(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            51 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeChangeTheme(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            52 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeVerifyAuth(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            53 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokePostItem(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            54 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetContactInfo(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            55 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetLocation(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            56 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeRegisterRemoteNotification(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            57 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    // On success outBuf holds the lowered PurchaseResult.
                    outBuf.setValue(invokePurchaseIapProduct(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            58 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetLocationDistance(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            59 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeFinishTransaction(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            60 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeHasUnfinishedTransaction(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            61 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeSendReceipt(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            62 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeGetPasteboardString(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            63 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeSetPasteboardString(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            64 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    outBuf.setValue(invokeNotifyStoreChanged(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            65 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    // On success outBuf holds an optional ExternalValue, which may encode null.
                    outBuf.setValue(invokeGetMemoryStoreValue(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            66 -> {
                // Call the method and write to `RustBufferByReference`
                try {
                    // On success outBuf holds an empty buffer.
                    outBuf.setValue(invokeSetMemoryStoreValue(cb, args))
                    1
                } catch (e: Throwable) {
                    try {
                        // Try to serialize the error into a string
                        outBuf.setValue(FfiConverterString.lower(e.toString()))
                    } catch (e2: Throwable) {
                        // If that fails, then it's time to give up and just return
                    }
                    -1
                }
            }

            else -> {
                // Unknown method index
                try {
                    // Try to serialize the error into a string
                    outBuf.setValue(FfiConverterString.lower("Invalid Callback index"))
                } catch (e: Throwable) {
                    // If that fails, then it's time to give up and just return
                }
                -1
            }
        }
    }

    /**
     * Takes no arguments, so args is never read. It is still freed below, which keeps the rule
     * that every helper releases args exactly once.
     */
    private fun invokeOptimizeCurrentThreadPriorityIfPossible(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Any return value is discarded. The unit result goes back as an empty
            // RustBuffer.ByValue.
            kotlinCallbackInterface.optimizeCurrentThreadPriorityIfPossible()
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            // This runs whether the interface method returns or throws, so args is released
            // exactly once on both paths. Freeing it again anywhere in invoke would release the
            // same native memory twice.
            RustBuffer.free(args)
        }

    private fun invokeCellAppendInput(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // If args has no byte buffer, InternalException is thrown here. The finally block
            // still frees args, and invoke turns the exception into -1 with its text.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Arguments are decoded from buf in the order the native side wrote them: three
            // Strings, then a Boolean. Kotlin evaluates call arguments left to right, so swapping
            // two read lines would shift every later read.
            kotlinCallbackInterface.cellAppendInput(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterBoolean.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeCellBecomeFocus(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads exactly two Strings. Any bytes left in buf after them are ignored.
            kotlinCallbackInterface.cellBecomeFocus(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeViewUpdateFixture(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Takes no arguments. args is freed without being read.
            kotlinCallbackInterface.viewUpdateFixture()
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeViewResignFocus(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Takes no arguments. args is freed without being read.
            kotlinCallbackInterface.viewResignFocus()
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeViewPlaySound(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads a single String as the only argument.
            kotlinCallbackInterface.viewPlaySound(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeViewPlayFeedback(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads a single String as the only argument.
            kotlinCallbackInterface.viewPlayFeedback(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeViewPlayFeedbackStyle(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one Long, a 64-bit signed value, as the only argument.
            kotlinCallbackInterface.viewPlayFeedbackStyle(
                FfiConverterLong.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    /**
     * The result is lowered into a fresh buffer that the caller receives through outBuf. If
     * lowering throws, args is still freed and outBuf gets the error text instead.
     */
    private fun invokeGetReachabilityStatus(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Call method and lower the result
            FfiConverterTypeReachabilityStatus.lowerIntoRustBuffer(kotlinCallbackInterface.getReachabilityStatus())
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeTrackUrls(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // The sequence of Strings is read first and may be empty; the Boolean follows it.
            kotlinCallbackInterface.trackUrls(
                FfiConverterSequenceString.read(buf),
                FfiConverterBoolean.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeMqttConnect(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads a String, an unsigned short (0 to 65535), then two optional ExternalValues.
            // Either optional may decode to null.
            kotlinCallbackInterface.mqttConnect(
                FfiConverterString.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterOptionalTypeExternalValue.read(buf),
                FfiConverterOptionalTypeExternalValue.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            // Freed after decoding, so the decoded values must not refer back into args.
            RustBuffer.free(args)
        }

    private fun invokeMqttDisconnect(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Takes no arguments. args is freed without being read.
            kotlinCallbackInterface.mqttDisconnect()
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeMqttSend(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // The byte sequence is read before the String, so the payload precedes the second
            // argument in buf. An empty sequence decodes to an empty list.
            kotlinCallbackInterface.mqttSend(
                FfiConverterSequenceUByte.read(buf),
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeMqttSubscribe(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one String. mqttSubscribe returns nothing, so an empty buffer goes back.
            kotlinCallbackInterface.mqttSubscribe(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeMqttReconnect(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Takes no arguments. args is freed without being read.
            kotlinCallbackInterface.mqttReconnect()
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeMqttUnsubscribe(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one String. mqttUnsubscribe returns nothing, so an empty buffer goes back.
            kotlinCallbackInterface.mqttUnsubscribe(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    /**
     * Reads two Strings, an optional ExternalValue and a Boolean, in that order. The returned
     * ExternalValue may be null and is encoded as an optional, so an absent response is not an
     * error.
     */
    private fun invokeGetResponse(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterOptionalTypeExternalValue.lowerIntoRustBuffer(
                kotlinCallbackInterface.getResponse(
                    FfiConverterString.read(buf),
                    FfiConverterString.read(buf),
                    FfiConverterOptionalTypeExternalValue.read(buf),
                    FfiConverterBoolean.read(buf),
                ),
            )
        } finally {
            // If getResponse throws, this still frees args before the exception reaches invoke.
            RustBuffer.free(args)
        }

    private fun invokeSeguePage(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads two Strings, a PagePresentation, a PageTransition and an optional
            // ExternalValue, in that order.
            kotlinCallbackInterface.seguePage(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterTypePagePresentation.read(buf),
                FfiConverterTypePageTransition.read(buf),
                FfiConverterOptionalTypeExternalValue.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeUnwindPage(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads a String followed by a Boolean.
            kotlinCallbackInterface.unwindPage(
                FfiConverterString.read(buf),
                FfiConverterBoolean.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeSegueLocalPage(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Unlike seguePage, the first argument here is an optional String that may be null. It
            // is followed by a String, a PagePresentation, a PageTransition, an optional
            // ExternalValue and a Boolean.
            kotlinCallbackInterface.segueLocalPage(
                FfiConverterOptionalString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterTypePagePresentation.read(buf),
                FfiConverterTypePageTransition.read(buf),
                FfiConverterOptionalTypeExternalValue.read(buf),
                FfiConverterBoolean.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeOpenWeb(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads two Strings, a PagePresentation and an optional ExternalValue. Unlike
            // seguePage, no PageTransition is read.
            kotlinCallbackInterface.openWeb(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterTypePagePresentation.read(buf),
                FfiConverterOptionalTypeExternalValue.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeCanSegueTab(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Reads one String. The Boolean result of canSegueTab is lowered for the caller.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterBoolean.lowerIntoRustBuffer(
                kotlinCallbackInterface.canSegueTab(
                    FfiConverterString.read(buf),
                ),
            )
        } finally {
            // Freed after the Boolean result has been lowered, so args is never used once
            // released.
            RustBuffer.free(args)
        }

    private fun invokeGetTabPageId(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // The returned page id may be null, and that is passed back as an empty optional with
            // code 1.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterOptionalString.lowerIntoRustBuffer(
                kotlinCallbackInterface.getTabPageId(
                    FfiConverterString.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeSegueTab(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one String. segueTab returns nothing, so an empty buffer goes back.
            kotlinCallbackInterface.segueTab(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeSegueRouter(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one String. segueRouter returns nothing, so an empty buffer goes back.
            kotlinCallbackInterface.segueRouter(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    /**
     * Takes no arguments. The current page id may be null and is encoded as an optional.
     */
    private fun invokeGetCurrentPageId(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Call method and lower the result
            FfiConverterOptionalString.lowerIntoRustBuffer(kotlinCallbackInterface.getCurrentPageId())
        } finally {
            RustBuffer.free(args)
        }

    /**
     * The result is an unsigned byte, so only values from 0 to 255 can be returned.
     */
    private fun invokeGetShareSheetStyle(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterUByte.lowerIntoRustBuffer(
                kotlinCallbackInterface.getShareSheetStyle(
                    FfiConverterString.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeShowShareSheet(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads two Strings, an optional String and a ShareSheet value. The optional may be
            // null.
            kotlinCallbackInterface.showShareSheet(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterTypeShareSheet.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeShowAlertFromPage(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads a String, two optional Strings, a sequence of AlertButton and an optional
            // ExternalValue. The button sequence may be empty.
            kotlinCallbackInterface.showAlertFromPage(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterSequenceTypeAlertButton.read(buf),
                FfiConverterOptionalTypeExternalValue.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeScrollToBodyCellInPage(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads two Strings followed by a Boolean.
            kotlinCallbackInterface.scrollToBodyCellInPage(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterBoolean.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeShowStatusNotification(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // The ExternalValue here is required, not optional, so it is decoded with the
            // non-optional converter, unlike the optional ones used elsewhere.
            kotlinCallbackInterface.showStatusNotification(
                FfiConverterString.read(buf),
                FfiConverterTypeExternalValue.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeDismissStatusNotification(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one String. dismissStatusNotification returns nothing.
            kotlinCallbackInterface.dismissStatusNotification(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeGetParentPageId(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // The returned parent page id may be null and is encoded as an optional.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterOptionalString.lowerIntoRustBuffer(
                kotlinCallbackInterface.getParentPageId(
                    FfiConverterString.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeGetPresentingPageId(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // The returned presenting page id may be null and is encoded as an optional.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterOptionalString.lowerIntoRustBuffer(
                kotlinCallbackInterface.getPresentingPageId(
                    FfiConverterString.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeInvokePageDelegate(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads a String followed by a required ExternalValue. The value is read with the
            // non-optional converter, so there is no null case to handle.
            kotlinCallbackInterface.invokePageDelegate(
                FfiConverterString.read(buf),
                FfiConverterTypeExternalValue.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    /**
     * Takes no arguments. The returned String is non-null and is lowered for the caller.
     */
    private fun invokeGetApplicationPreferredLanguage(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Call method and lower the result
            FfiConverterString.lowerIntoRustBuffer(kotlinCallbackInterface.getApplicationPreferredLanguage())
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeGetTimeAgoString(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // A Double is read before the Boolean. The returned String is lowered into a new
            // buffer for the caller.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterString.lowerIntoRustBuffer(
                kotlinCallbackInterface.getTimeAgoString(
                    FfiConverterDouble.read(buf),
                    FfiConverterBoolean.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeGetDateFormattedString(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Reads a Double, a String, a Boolean and an optional String. The formatted String
            // returned by getDateFormattedString is lowered for the caller.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterString.lowerIntoRustBuffer(
                kotlinCallbackInterface.getDateFormattedString(
                    FfiConverterDouble.read(buf),
                    FfiConverterString.read(buf),
                    FfiConverterBoolean.read(buf),
                    FfiConverterOptionalString.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokePrintDebugString(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // The single argument is an optional String and may decode to null.
            kotlinCallbackInterface.printDebugString(
                FfiConverterOptionalString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeGetEncodedUrlString(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Reads one String. The encoded String returned by getEncodedUrlString is lowered for
            // the caller.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterString.lowerIntoRustBuffer(
                kotlinCallbackInterface.getEncodedUrlString(
                    FfiConverterString.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeGetDecodedUrlString(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Reads one String. The decoded String returned by getDecodedUrlString is lowered for
            // the caller.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterString.lowerIntoRustBuffer(
                kotlinCallbackInterface.getDecodedUrlString(
                    FfiConverterString.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeShareTo(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Four optional Strings come first, each possibly null, then a required ShareTo value.
            kotlinCallbackInterface.shareTo(
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterTypeShareTo.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeSaveShare(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one String. saveShare returns nothing.
            kotlinCallbackInterface.saveShare(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeCanShareTo(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Reads one ShareTo value. The Boolean result is lowered for the caller.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterBoolean.lowerIntoRustBuffer(
                kotlinCallbackInterface.canShareTo(
                    FfiConverterTypeShareTo.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeAddEvent(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Nine values are read in order: a Long, two Doubles, two Booleans, three optional
            // Strings and an optional MudLambda. Every optional may decode to null.
            kotlinCallbackInterface.addEvent(
                FfiConverterLong.read(buf),
                FfiConverterDouble.read(buf),
                FfiConverterDouble.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalTypeMudLambda.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            // Freed whether addEvent returns or throws, including when decoding fails partway
            // through.
            RustBuffer.free(args)
        }

    private fun invokeIsAppSchemeInstalled(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Reads one String. The Boolean result of isAppSchemeInstalled is lowered for the
            // caller.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterBoolean.lowerIntoRustBuffer(
                kotlinCallbackInterface.isAppSchemeInstalled(
                    FfiConverterString.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeSignOutCurrentSeesion(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one Boolean for signOutCurrentSeesion.
            kotlinCallbackInterface.signOutCurrentSeesion(
                FfiConverterBoolean.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeRetryFailedPreservableRequest(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one String. retryFailedPreservableRequest returns nothing.
            kotlinCallbackInterface.retryFailedPreservableRequest(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeRemovePreservableRequest(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one String. removePreservableRequest returns nothing.
            kotlinCallbackInterface.removePreservableRequest(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeUpdateSessionWithCurrentUser(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Takes no arguments. args is freed without being read.
            kotlinCallbackInterface.updateSessionWithCurrentUser()
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeChangeTheme(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one String. changeTheme returns nothing.
            kotlinCallbackInterface.changeTheme(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeVerifyAuth(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Reads a String and an optional String. The Boolean result of verifyAuth is lowered
            // for the caller.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterBoolean.lowerIntoRustBuffer(
                kotlinCallbackInterface.verifyAuth(
                    FfiConverterString.read(buf),
                    FfiConverterOptionalString.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokePostItem(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads a String, an optional String that may be null, and a required ExternalValue,
            // in that order.
            kotlinCallbackInterface.postItem(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterTypeExternalValue.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeGetContactInfo(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Reads a String and a Boolean. The returned ContactInfo may be null and is encoded as
            // an optional.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterOptionalTypeContactInfo.lowerIntoRustBuffer(
                kotlinCallbackInterface.getContactInfo(
                    FfiConverterString.read(buf),
                    FfiConverterBoolean.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeGetLocation(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Nine values are read in order: a Boolean, a Double, three Booleans, two Strings, a
            // Double and an optional MudLambda. Adding or removing one on either side misaligns
            // all reads after it.
            kotlinCallbackInterface.getLocation(
                FfiConverterBoolean.read(buf),
                FfiConverterDouble.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterDouble.read(buf),
                FfiConverterOptionalTypeMudLambda.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            // Freed whether getLocation returns or throws.
            RustBuffer.free(args)
        }

    private fun invokeRegisterRemoteNotification(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads two Booleans, in order.
            kotlinCallbackInterface.registerRemoteNotification(
                FfiConverterBoolean.read(buf),
                FfiConverterBoolean.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokePurchaseIapProduct(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Reads a String then a Long (64-bit signed). The PurchaseResult returned by
            // purchaseIapProduct is lowered, as an optional, into the buffer handed back to the caller.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterOptionalTypePurchaseResult.lowerIntoRustBuffer(
                kotlinCallbackInterface.purchaseIapProduct(
                    FfiConverterString.read(buf),
                    FfiConverterLong.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeGetLocationDistance(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Four Doubles are read in order and a single Double is returned. The order of the
            // four is fixed by the native side and must not be rearranged here.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterDouble.lowerIntoRustBuffer(
                kotlinCallbackInterface.getLocationDistance(
                    FfiConverterDouble.read(buf),
                    FfiConverterDouble.read(buf),
                    FfiConverterDouble.read(buf),
                    FfiConverterDouble.read(buf),
                ),
            )
        } finally {
            // Freed after the Double result has been lowered into its own buffer.
            RustBuffer.free(args)
        }

    private fun invokeFinishTransaction(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one String. finishTransaction returns nothing.
            kotlinCallbackInterface.finishTransaction(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    /**
     * Takes no arguments. The Boolean result is lowered, and args is still freed.
     */
    private fun invokeHasUnfinishedTransaction(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Call method and lower the result
            FfiConverterBoolean.lowerIntoRustBuffer(kotlinCallbackInterface.hasUnfinishedTransaction())
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeSendReceipt(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Takes no arguments. args is freed without being read.
            kotlinCallbackInterface.sendReceipt()
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    /**
     * Takes no arguments. The returned String is non-null and is lowered for the caller.
     */
    private fun invokeGetPasteboardString(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // Call method and lower the result
            FfiConverterString.lowerIntoRustBuffer(kotlinCallbackInterface.getPasteboardString())
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeSetPasteboardString(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads one String. setPasteboardString returns nothing.
            kotlinCallbackInterface.setPasteboardString(
                FfiConverterString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeNotifyStoreChanged(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Reads a String followed by an optional String that may be null.
            kotlinCallbackInterface.notifyStoreChanged(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeGetMemoryStoreValue(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            // The lookup result may be null, meaning no value. Because it is encoded as an
            // optional, null is returned with code 1, not reported as -1.
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // Call method and lower the result
            FfiConverterOptionalTypeExternalValue.lowerIntoRustBuffer(
                kotlinCallbackInterface.getMemoryStoreValue(
                    FfiConverterString.read(buf),
                ),
            )
        } finally {
            RustBuffer.free(args)
        }

    private fun invokeSetMemoryStoreValue(
        kotlinCallbackInterface: PlatformInteractor,
        args: RustBuffer.ByValue,
    ): RustBuffer.ByValue =
        try {
            val buf = args.asByteBuffer() ?: throw InternalException("No ByteBuffer in RustBuffer; this is a Uniffi bug")
            // The second argument is an optional ExternalValue and may decode to null.
            kotlinCallbackInterface.setMemoryStoreValue(
                FfiConverterString.read(buf),
                FfiConverterOptionalTypeExternalValue.read(buf),
            )
            // Don't forget to provide a in-memory `RustBuffer`
            RustBuffer.ByValue()
        } finally {
            RustBuffer.free(args)
        }
}
