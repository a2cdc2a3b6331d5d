/*
 * Render layer whose defaults make it non-dynamic and of CLOUD type.
 */
package unnamed;

public interface SolidLayer extends RenderLayer {
   @Override
   default boolean isDynamic() { return false; }

   @Override
   default LayerType getType() { return LayerType.CLOUD; }
}
