/*
 * Estimates calories as MET times body weight in kilograms times hours. Distance in metres and
 * duration in milliseconds give a speed in km/h. metForSpeed maps that speed to a MET value
 * through per-activity speed bands, and the result is truncated to an int.
 */
package unnamed;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

/**
 * Estimates calories burned for different activity types based on speed, duration and body weight.
 */
public final class PaceEstimator {
   public static final PaceEstimator INSTANCE = new PaceEstimator();

   private PaceEstimator() {
   }

   public final int estimateEnergy(double distance, long duration, double weightKg, ActivityType activityType) {
      // A zero or negative duration or distance gives 0, which also avoids dividing by zero hours.
      if (duration > 0L && !(distance <= 0.0)) {
         double durationHours = (double)duration / 3_600_000.0;
         // Calculate speed from distance and duration (distance is in meters)
         double speedKmh = distance / 1000.0 / durationHours;
         double met = this.metForSpeed(speedKmh, activityType);
         // Example: 5000 m over 1,800,000 ms is 0.5 h and 10 km/h. Running gives a MET of 11.0, so
         // a 70 kg person burns 11 × 70 × 0.5 = 385 kcal.
         double kcal = met * weightKg * durationHours;
         return (int)kcal;
      } else {
         return 0;
      }
   }

   public final int estimateEnergyDefault(double distance, long duration, ActivityType activityType) {
      // Uses the weight stored in UserProfile in place of a passed value.
      return this.estimateEnergy(distance, duration, UserProfile.INSTANCE.getWeightKg(), activityType);
   }

   /**
    * Each bound is exclusive, so a speed exactly on a threshold falls into the next band; for
    * example, walking at 3.2 km/h gives 3.0.
    */
   private final double metForSpeed(double speedKmh, ActivityType activityType) {
      switch (activityType) {
         case WALKING:
            if (speedKmh < 2.0) {
               return 2.0;
            } else if (speedKmh < 3.2) {
               return 2.5;
            } else if (speedKmh < 4.0) {
               return 3.0;
            } else if (speedKmh < 5.6) {
               return 3.5;
            } else {
               return speedKmh < 6.4 ? 4.3 : 5.0;
            }
         case RUNNING:
            if (speedKmh < 6.4) {
               return 6.0;
            } else if (speedKmh < 8.0) {
               return 8.3;
            } else if (speedKmh < 9.7) {
               return 9.8;
            } else if (speedKmh < 11.3) {
               return 11.0;
            } else if (speedKmh < 12.9) {
               return 11.8;
            } else if (speedKmh < 14.5) {
               return 12.8;
            } else {
               return speedKmh < 16.1 ? 14.5 : 16.0;
            }
         case CYCLING:
            if (speedKmh < 16.0) {
               return 4.0;
            } else if (speedKmh < 19.3) {
               return 6.8;
            } else if (speedKmh < 22.5) {
               return 8.0;
            } else if (speedKmh < 25.7) {
               return 10.0;
            } else {
               return speedKmh < 32.2 ? 12.0 : 15.8;
            }
         case HIKING:
            if (speedKmh < 2.5) {
               return 3.5;
            } else if (speedKmh < 4.0) {
               return 6.0;
            } else {
               return 7.5;
            }
         default:
            throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Matches the enum name without regard to case, using Locale.ROOT so the uppercasing does not
    * depend on the device locale. An unknown name falls back to WALKING.
    */
   public final ActivityType parseActivityType(String code) {
      try {
         String upperCode = code.toUpperCase(Locale.ROOT);
         return ActivityType.valueOf(upperCode);
      } catch (IllegalArgumentException e) {
         return ActivityType.WALKING;
      }
   }

   public enum ActivityType {
      WALKING,
      RUNNING,
      CYCLING,
      HIKING;
   }
}
