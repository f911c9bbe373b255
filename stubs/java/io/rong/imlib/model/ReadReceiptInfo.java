/*
 * Stand-in for the RongCloud IM client library (io.rong.imlib.model), which no registry serves:
 * read-receipt state of a message. The in-process client sends no read receipts, so messages carry
 * none (null).
 */
package io.rong.imlib.model;

public class ReadReceiptInfo {
}
