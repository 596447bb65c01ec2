/*
 * Checks that a list of component descriptors has no dependency cycle, throwing when it does and
 * otherwise returning without changing the list. Each descriptor becomes one node, filed under a
 * key for every type it provides, and required dependencies are then linked to the nodes providing
 * them. Nodes that nothing depends on are removed repeatedly, each removal releasing its
 * dependencies, and any node left over is in a cycle or needed by one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class DependencySorter {
   public static void sortByDependencies(ArrayList components) {
      HashMap nodesByKey = new HashMap(components.size());
      int size = components.size();
      int processed = 0;
      int index = 0;

      while (index < size) {
         Object item = components.get(index);
         index++;
         ComponentDescriptor descriptor = (ComponentDescriptor) item;
         DependencyNode node = new DependencyNode(descriptor);

         // The key's flag is true for descriptors whose mode is not 0; under a false-flag key a
         // second provider throws, while true-flag keys collect any number of providers.
         for (Class type : (Set<Class>) descriptor.provides) {
            boolean single = descriptor.mode == 0;
            ComponentKey key = new ComponentKey(type, !single);
            if (!nodesByKey.containsKey(key)) {
               nodesByKey.put(key, new HashSet());
            }

            Set providers = (Set) nodesByKey.get(key);
            if (!providers.isEmpty() && single) {
               throw new IllegalArgumentException("Multiple components provide " + type + ".");
            }

            providers.add(node);
         }
      }

      // Link every node to the providers of the dependencies it requires.
      Iterator groups = nodesByKey.values().iterator();

      while (groups.hasNext()) {
         for (DependencyNode node : (Set<DependencyNode>) groups.next()) {
            for (DependencyRequirement requirement : (Set<DependencyRequirement>) node.descriptor.requirements) {
               // Only mode-0 requirements create edges, looked up under a key whose flag is true
               // exactly when kind is 2; a requirement that no component provides is skipped, not
               // reported.
               if (requirement.mode == 0) {
                  Set providers = (Set) nodesByKey.get(new ComponentKey(requirement.type, requirement.kind == 2));
                  if (providers == null) {
                     continue;
                  }

                  for (DependencyNode provider : (Set<DependencyNode>) providers) {
                     node.dependencies.add(provider);
                     provider.dependents.add(node);
                  }
               }
            }
         }
      }

      // A node that provides several types sits in several groups, and the set keeps it once.
      HashSet allNodes = new HashSet();

      for (Set group : (Collection<Set>) nodesByKey.values()) {
         allNodes.addAll(group);
      }

      HashSet pending = new HashSet();

      for (DependencyNode node : (HashSet<DependencyNode>) allNodes) {
         if (node.dependents.isEmpty()) {
            pending.add(node);
         }
      }

      while (!pending.isEmpty()) {
         DependencyNode node = (DependencyNode) pending.iterator().next();
         pending.remove(node);
         processed++;

         for (DependencyNode dependency : (HashSet<DependencyNode>) node.dependencies) {
            dependency.dependents.remove(node);
            if (dependency.dependents.isEmpty()) {
               pending.add(dependency);
            }
         }
      }

      // processed equals components.size() only when every component got a node and every node was
      // released.
      if (processed == components.size()) {
         return;
      }

      ArrayList cyclic = new ArrayList();

      for (DependencyNode node : (HashSet<DependencyNode>) allNodes) {
         // Only leftovers that are both needed and needing are listed, so a node required only by
         // the cycle is left out of the message.
         if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
            cyclic.add(node.descriptor);
         }
      }

      throw new DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cyclic.toArray()));
   }
}
