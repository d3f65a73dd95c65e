// Stand-in for inuker BluetoothKit's SearchRequest (Bluetooth LE client, not served): the steps of a device search.
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps run one after another: each an LE scan or a classic discovery of a given length in milliseconds.
 */
public class SearchRequest {

    private final List<Task> tasks;

    private SearchRequest(List<Task> tasks) {
        this.tasks = tasks;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * One step of a search.
     */
    public static class Task {
        public final boolean le;
        public final int duration;

        Task(boolean le, int duration) {
            this.le = le;
            this.duration = duration;
        }
    }

    public static class Builder {

        private final List<Task> tasks = new ArrayList<Task>();

        /**
         * Adds times LE scans of duration each.
         */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            for (int i = 0; i < times; i++) {
                tasks.add(new Task(true, duration));
            }
            return this;
        }

        public Builder searchBluetoothLeDevice(int duration) {
            return searchBluetoothLeDevice(duration, 1);
        }

        public Builder searchBluetoothClassicDevice(int duration) {
            tasks.add(new Task(false, duration));
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(tasks);
        }
    }
}
