/*
 * Orders hypotheses by how close their nearest prototype is to a reference example. A prototype's
 * distance is a pair: first its atoms missing from the example, then the example's atoms missing
 * from it, compared in that order. A hypothesis takes the smallest pair among its prototypes; one
 * with no prototypes gets null and, like a null hypothesis, sorts after all others.
 */
package learning.classification.atomic;

import java.util.Comparator;

import learning.classification.HypToExDistance;

import tools.Pair;

public class HypToExDist_SemiHamiltonian implements HypToExDistance<HypPrototypeList, LabeledExAtomList> {
	
	public class DistanceComparator implements Comparator<HypPrototypeList> {
		
		ExAtomList referenceExample;
		
		public DistanceComparator(ExAtomList example) {
			referenceExample = example;
		}
		
		@Override
		public int compare(HypPrototypeList o1, HypPrototypeList o2) {
			if (o1 == null) {
				if (o2 == null) {
					return 0;
				}
				return 1;
			}
			if (o2 == null) {
				return -1;
			}
			
			Pair<Integer, Integer> p1 = distance(o1);
			Pair<Integer, Integer> p2 = distance(o2);
			
			return compare(p1,p2);
		}
		
		public Pair<Integer, Integer> distance(HypPrototypeList h) {
			
			Pair<Integer, Integer> min = null;
			for (Prototype p : h) {
				Pair<Integer, Integer> candidate = distance(p);
				if (min != null)
					if (compare(candidate, min) >= 0)
						continue;
				min = candidate;
			}
			
			return min;
		}
		
		public int compare(Pair<Integer, Integer> p1, Pair<Integer, Integer> p2) {
			if (p1 == null) {
				if (p2 == null) {
					return 0;
				}
				return 1;
			}
			if (p2 == null) {
				return -1;
			}
			
			int leftCompare = p1.getLeft() - p2.getLeft();
			if (leftCompare != 0)
				return leftCompare;
			
			return p1.getRight() - p2.getRight();
		}
		
		public Pair<Integer, Integer> distance(Prototype prot) {
			
			int dH = count(prot, referenceExample);
			// Shared atoms number |prot| - dH, so this counts example atoms absent from the
			// prototype. E.g. prototype {a,b,c} and example {b,c,d,e}: dH = 1 and dE = 1 + 4 - 3 =
			// 2.
			int dE = dH + referenceExample.getNbAtoms() - prot.getNbAtoms();
			
			return new Pair<Integer, Integer> (dH, dE);
		}
		 
		private int count(ExAtomList ex1, ExAtomList ex2) {
			
			ExAtomList e2 = ex1.align(ex2);
			
			int result = 0;
			for (Atom atom : ex1.getDescription()) {
				if (!e2.getDescription().contains(atom))
					result++;
			}
			
			return result;
		}
	}

	
	@Override
	public Comparator<HypPrototypeList> distance(LabeledExAtomList exe) {
		return new DistanceComparator(exe);
	}	

}
