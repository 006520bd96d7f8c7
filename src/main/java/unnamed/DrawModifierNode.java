/*
 * A draw modifier node that caches what its draw block produces: the first draw after an
 * invalidation runs the block while observing reads, stores the resulting DrawResult in the shared
 * drawContext, and later draws replay only that result's block. The constructor hands drawContext
 * this node as its cache parameters and a lazily built invalidation scope. Reset, measure,
 * density, layout and observed-read invalidations, plus a new draw block, all go through
 * invalidateDrawCache. That method releases the scope, clears the cached result and asks for a
 * redraw.
 */
package unnamed;

final class DrawModifierNode extends UiModifier.Node implements CacheDrawNode, ObserverNode, DrawCacheParams {
   private InvalidationScopeImpl invalidationScope;
   private final DrawCacheScope drawContext;
   /**
    * True once the draw block has run and left a result in drawContext; only invalidateDrawCache
    * clears it.
    */
   private boolean drawn;
   private Action1<? super DrawCacheScope, UnitValue> drawBlock;

   public DrawModifierNode(DrawCacheScope drawContext, Action1<? super DrawCacheScope, UnitValue> drawBlock) {
      super();
      this.drawContext = drawContext;
      this.drawBlock = drawBlock;
      drawContext.setCacheParams(this);
      // The provider is a lambda, so the invalidation scope is created only when something asks
      // for it.
      drawContext.setScopeProvider(() -> scopeOf(this));
   }

   public static InvalidationScope scopeOf(DrawModifierNode node) {
      return node.getInvalidationScope();
   }

   private final DrawResult drawInto(ContentDrawScope params) {
      if (!this.drawn) {
         DrawCacheScope drawContext = this.drawContext;
         // Clears any earlier result so that the null check below can only pass if this run of the
         // block set one.
         drawContext.setDrawResult(null);
         drawContext.setContentDrawScope(params);
         // The block runs under observeReads with this node as the observer, which ties what it
         // reads to this node's invalidation.
         ObserverNodes.observeReads(this, () -> invokeDraw(this, drawContext));
         // When the block never set a result, the error path is taken and drawn stays false, so
         // nothing is cached.
         if (drawContext.getDrawResult() == null) {
            Preconditions.throwIllegalStateAsVoid("DrawResult not defined, did you forget to call onDraw?");
            NothingValues.raise();
            return null;
         }

         this.drawn = true;
      }

      DrawResult result = this.drawContext.getDrawResult();
      return result;
   }

   private static final UnitValue invokeDraw(DrawModifierNode node, DrawCacheScope context) {
      node.drawBlock.invoke(context);
      return UnitValue.INSTANCE;
   }

   @Override
   public void draw(ContentDrawScope params) {
      DrawResult result = this.drawInto(params);
      // Runs on every draw, but the draw block itself reruns only after the cache has been
      // invalidated.
      result.getBlock().invoke(params);
   }

   @Override
   public void onDetach() {
      super.onDetach();
      InvalidationScopeImpl scope = this.invalidationScope;
      if (scope != null) {
         // Only a scope that was actually created needs releasing.
         scope.release();
      }

   }

   @Override
   public void onReset() {
      super.onReset();
      this.invalidateDrawCache();
   }

   @Override
   public void onMeasureResultChanged() {
      this.invalidateDrawCache();
   }

   /**
    * Lazily creates the scope and attaches the node's context whenever the scope has none, so a
    * released scope can be reused.
    */
   public final InvalidationScope getInvalidationScope() {
      InvalidationScopeImpl scope = this.invalidationScope;
      if (scope == null) {
         scope = new InvalidationScopeImpl();
         this.invalidationScope = scope;
      }

      if (scope.getContext() == null) {
         scope.setContext(NodeLookup.requireContext(this));
      }

      return scope;
   }

   public final void setDrawBlock(Action1<? super DrawCacheScope, UnitValue> value) {
      this.drawBlock = value;
      this.invalidateDrawCache();
   }

   @Override
   public void onDensityChanged() {
      this.invalidateDrawCache();
   }

   @Override
   public ModifierNodeRef getModifierNode() {
      return NodeLookup.requireModifierNode(this);
   }

   @Override
   public void invalidateDrawCache() {
      InvalidationScopeImpl scope = this.invalidationScope;
      if (scope != null) {
         scope.release();
      }

      // Reset together with the stored result, so the next draw call reruns the block instead of
      // reusing a stale result.
      this.drawn = false;
      this.drawContext.setDrawResult(null);
      DrawNodes.invalidateDraw(this);
   }

   @Override
   public long getMeasuredSize() {
      return SizeUtils.toSize(NodeLookup.requireCoordinator(this, NodeKind.of(4)).getSize());
   }

   @Override
   public LayoutDirection getLayoutDirection() {
      return NodeLookup.requireLayoutDirection(this);
   }

   @Override
   public void onInvalidated() {
      this.invalidateDrawCache();
   }

   @Override
   public void onLayoutChanged() {
      this.invalidateDrawCache();
   }
}
