/*
 * An InputStream fed from another thread: write swaps in a whole byte array, and readers block
 * until the first array arrives or the stream is closed. All methods synchronize on the instance,
 * and wait/notify connects writer and reader.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.ftp;

import java.io.IOException;
import java.io.InputStream;

public class QueueInputStream extends InputStream {

    /**
     * Starts OPEN; close moves it to CLOSED for good, after which every read returns -1.
     */
    private State state_;
    private byte[] mData;
    private int mOff;

    public QueueInputStream() {
        state_ = State.OPEN;
        mData = null;
        mOff = 0;
    }

    /**
     * Replaces the buffer and resets mOff, then wakes one waiting reader.
     */
    public synchronized void write(byte[] data) {
        this.mData = data;
        this.mOff = 0;
        notify();
    }

    @Override
    public synchronized int read() throws IOException {
        try {
            // A loop rather than a single wait, so a wake-up that brings neither data nor a close
            // goes back to waiting.
            while (state_ == State.OPEN && mData == null) {
                wait();
            }
            // Once the current array is used up, reads return -1 even while the stream is open; a
            // later write resets mOff and reading resumes.
            if (state_ == State.CLOSED || mOff > mData.length - 1) {
                return -1;
            }
            return mData[mOff++] & 0xff;
        } catch (InterruptedException e) {
            throw new IOException("Interrupted");
        }
    }

    @Override
    public synchronized void close() {
        if (state_ == State.OPEN) {
            state_ = State.CLOSED;
            notify();
        }
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            while (state_ == State.OPEN && mData == null) {
                wait();
            }

            if (state_ == State.CLOSED || mOff > mData.length - 1) {
                return -1;
            }

            // The request is clipped to the bytes left. For example, with 10 bytes and mOff 8, a
            // request for 5 copies 2 and moves mOff to 10, and the next call returns -1.
            if (mOff + length > mData.length) {
                length = mData.length - mOff;
            }

            // A zero-length request copies nothing and returns 0.
            if (length > 0) {
                System.arraycopy(mData, mOff, buffer, offset, length);
                mOff += length;
            }
            return length;
        } catch (InterruptedException e) {
            throw new IOException("Interrupted");
        }
    }

    private enum State {
        OPEN, CLOSED
    }
}
