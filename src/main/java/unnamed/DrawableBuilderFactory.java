package unnamed;

/** Creates a DrawableBuilder for a shape: 0 = rectangle, 1 = oval. */
public class DrawableBuilderFactory {

    /**
     * 1 gives an oval. Every other value, not only 0, gives a rectangle.
     */
    public static DrawableBuilder create(int shape) {
        return new DrawableBuilder(shape);
    }
}
