// PLACEHOLDER for streak area: replaced when the owner's class lands
package com.valmerix.databinding;

public final class ShimmerLayoutBinding2 {
}
