/*
 * Generates random particle velocities by picking a speed and an angle uniformly between a minimum
 * and an optional maximum, then splitting them into x and y components.
 */
package app.particle

import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

import nl.dionsegijn.konfetti.models.Vector

class ParticleVelocityGenerator(private val random: Random) {

  private var minAngle: Double = 0.0
  private var maxAngle: Double? = null

  private var minSpeed: Float = 0f
  private var maxSpeed: Float? = null

  fun getNextAngle(): Double =
    maxAngle?.let { angle ->
      minAngle + random.nextDouble() * (angle - minAngle)
    } ?: minAngle

  fun getNextSpeed(): Float =
    maxSpeed?.let { speed ->
      minSpeed + random.nextFloat() * (speed - minSpeed)
    } ?: run { minSpeed }

  fun getNextVelocity(): Vector {
    val speed = getNextSpeed()
    val angle = getNextAngle()
    // The angle is in radians, so 0 pushes fully along x.
    val xPush = cos(angle).toFloat() * speed
    val yPush = speed * sin(angle).toFloat()
    return Vector(xPush, yPush)
  }

  fun setMaxAngle(angle: Double?) {
    maxAngle = angle
  }

  fun setMaxSpeed(speed: Float?) {
    // A null speed throws here, and negative speeds are clamped to 0.
    maxSpeed = if (speed!! < 0) 0f else speed
  }

  fun setMinAngle(angle: Double) {
    minAngle = angle
  }

  fun setMinSpeed(speed: Float) {
    minSpeed = if (speed < 0) 0f else speed
  }
}
