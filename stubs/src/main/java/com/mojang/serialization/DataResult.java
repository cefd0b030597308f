// Stand-in for DataFixerUpper's DataResult: a value or an error message.
package com.mojang.serialization;

public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }

    /**
     * Unlike DataFixerUpper, an error here never carries a partial result.
     */
    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }

    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error);
        return result;
    }
}
