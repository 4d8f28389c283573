/*
 * Stand-in for the maker's telberix.common.Either, which no registry here serves: a value that is
 * either a left (commonly an error) or a right (a result).
 */
package telberix.common;

public final class Either<L, R> {
    public final boolean isRight;
    public final L left;
    public final R right;

    private Either(boolean isRight, L left, R right) {
        this.isRight = isRight;
        this.left = left;
        this.right = right;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(false, value, null);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(true, null, value);
    }
}
