/*
 * Buffers rotation vectors by timestamp and turns them into model matrices. getModelMatrix takes
 * the sample at or below a timestamp and converts it to a rotation matrix. It then premultiplies
 * that by an alignment matrix, which is computed only from the first sample after construction or
 * invalidate. put feeds the buffer, and invalidate clears both the buffer and the alignment.
 */
package unnamed;

import android.opengl.Matrix;

final class ModelMatrixTracker {
   private final float[] rotationMatrix;
   private final float[] modelMatrix;
   private final TimedQueue cache;
   private boolean dirty;

   public ModelMatrixTracker() {
      super();
      this.rotationMatrix = new float[16];
      this.modelMatrix = new float[16];
      this.cache = new TimedQueue();
   }

   /**
    * Builds a rotation about the y axis from elements 8 and 10 of the given matrix. For example,
    * values 4 and 3 give a factor of 5, so entries 0.6, 0.8, -0.8 and 0.6.
    */
   public static void alignRotationToAxis(float[] rotationMatrix, float[] gyroMatrix) {
      GlMatrices.setIdentity(rotationMatrix);
      float xyScaleFactor = (float)Math.sqrt((double)(gyroMatrix[10] * gyroMatrix[10] + gyroMatrix[8] * gyroMatrix[8]));
      rotationMatrix[0] = gyroMatrix[10] / xyScaleFactor;
      rotationMatrix[2] = gyroMatrix[8] / xyScaleFactor;
      rotationMatrix[8] = -gyroMatrix[8] / xyScaleFactor;
      rotationMatrix[10] = gyroMatrix[10] / xyScaleFactor;
   }

   /**
    * Treats the vector, with y and z negated, as axis times angle in radians. The length becomes
    * degrees for setRotateM, and a zero-length vector gives the identity instead of dividing by
    * zero.
    */
   private static void setRotationFromVector(float[] out, float[] v) {
      float vx = v[0];
      float vy = -v[1];
      float vz = -v[2];
      float theta = (float)Matrix.length(vx, vy, vz);
      if (theta == 0.0F) {
         GlMatrices.setIdentity(out);
      } else {
         float radian = (float)Math.toDegrees((double)theta);
         Matrix.setRotateM(out, 0, radian, vx / theta, vy / theta, vz / theta);
      }

   }

   public boolean getModelMatrix(float[] outMatrix, long timestamp) {
      float[] rotation = (float[])this.cache.pollFloor(timestamp);
      // With no sample available, outMatrix is left untouched and false is returned.
      if (rotation == null) {
         return false;
      } else {
         setRotationFromVector(this.modelMatrix, rotation);
         // The alignment is fixed from the first matrix and kept until invalidate clears dirty.
         if (!this.dirty) {
            alignRotationToAxis(this.rotationMatrix, this.modelMatrix);
            this.dirty = true;
         }

         Matrix.multiplyMM(outMatrix, 0, this.rotationMatrix, 0, this.modelMatrix, 0);
         return true;
      }
   }

   public void invalidate() {
      this.cache.clear();
      this.dirty = false;
   }

   public void put(long timestamp, float[] rotationMatrix) {
      this.cache.add(timestamp, rotationMatrix);
   }
}
