// Stand-in for the Bukkit API, not the real one.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	
	public EntityDamageByEntityEvent(Entity damagee, DamageCause cause, double damage) {
		super(damagee, cause, damage);
	}
}
