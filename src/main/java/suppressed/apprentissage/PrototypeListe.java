package suppressed.apprentissage;

/**
 * List of prototypes built on ExempleListe; the t-prefixed accessors only cast what the parent
 * returns, so every element is expected to be a Prototype.
 */
public class PrototypeListe extends ExempleListe{

	private static final long serialVersionUID = 1L;
	/** the space of the atoms, when the list was built on one */
	protected Espace domaine;
	
	public PrototypeListe() {
       
    }

    /**
     * Starts the list with the single prototype o.
     */
    public PrototypeListe(Prototype o) {
        add(o);
    }

    /**
     * Starts the list with the contents of L, added through add(PrototypeListe).
     */
    public PrototypeListe(PrototypeListe L) {
        add(L);
    }

    /**
     * A list of prototypes over the atoms of the space E.
     */
    public PrototypeListe(Espace E) {
        domaine = E;
    }
    public Espace getDomaine() {
        return domaine;
    }
    public void tpush(Prototype p) {
        push(p);
    }
    /**
     * Adds the atom to the last prototype of the list, which is created when the list is empty.
     */
    public void addAtome(Atom a) {
        if (isEmpty())
            tpush(new Prototype());
        ((Prototype) peek()).addAtome(a);
    }
    public Prototype tpop() {
        return (Prototype) pop();
    }

    public Prototype tcurrent() {
        return (Prototype) super.tcurrent();
    }

    public Prototype tnext() {
        return (Prototype) super.tnext();
    }

    public Prototype tfirst() {
        return (Prototype) super.tfirst();
    }

    public boolean add(Prototype o) {
        return super.addi(o);
    }

    public boolean add(PrototypeListe l) {
        return super.add(l);
    }

    /**
     * True as soon as one prototype of this list subsumes e; false on an empty list.
     */
    public boolean subsume(Exemple e) {

        Prototype c = new Prototype();
        boolean Subs = false;

        // Pops from a copy so this list keeps its elements and its cursor.
        PrototypeListe listePrototype = new PrototypeListe(this);
    while(listePrototype.nonVide() && (!Subs))
    {
      c=listePrototype.tpop();
      if(c.subsume(e))
      {
          Subs= true;
      }


    }
    return Subs;
  }


    /**
     * Collects the examples of l covered by the prototypes in order, each example counted once
     * since covered ones are removed before the next prototype. With subFromL true, l itself loses
     * the covered examples; otherwise a copy is consumed.
     */
    public ExempleListe exCoveredFrom(ExempleListe l,boolean subFromL) {
        ExempleListe result = new ExempleListe();
        Prototype c = new Prototype();
        ExempleListe listeCourante;
        if (subFromL)
            listeCourante = l;
        else
            listeCourante = new ExempleListe(l);


        // Uses this list's own cursor, so the current position is moved by this call; stops early
        // once no example is left.
        c = tfirst();
        while (!atEnd() && listeCourante.nonVide()) {
            ExempleListe temp = c.exCoveredIn(listeCourante);
            result.add(temp);
            listeCourante.sub(temp);
            c = tnext();
        }
        return result;
    }

    /**
     * Consistent means no prototype covers a negative example and together they cover every
     * positive one. An empty list is consistent only when l has no positive example.
     */
    public boolean consistentWith(ExempleLot l) {
        // Working copy, so removing covered positives leaves l unchanged.
        ExempleListe posExUncovered = new ExempleListe(l.getExemplesPos());
        Prototype c = new Prototype();
        c = tfirst();
        while (!atEnd()) {
            if (! c.exCoveredIn(l.getExemplesNeg()).isEmpty())
                return false;
            ExempleListe posExCov = c.exCoveredIn(l.getExemplesPos());
            posExUncovered.sub(posExCov);
            c = tnext();
        }
        return posExUncovered.isEmpty();
    }

    /**
     * Reads prototypes written as "<...>" separated by ">-", each piece handed to
     * Prototype.parsePro with E. Text before the first "<" is skipped.
     */
    public static PrototypeListe parsePro(String s,Espace E) {
        PrototypeListe result = new PrototypeListe();
        int deb = 0;
        int fin = s.indexOf("<");

        // Each pass cuts the string after the previous delimiter and takes up to the next ">-",
        // keeping the closing ">" in the piece.
        while (fin < s.lastIndexOf(">-")) {
            s = s.substring(fin+1);
            fin = s.indexOf(">-");
            String strPro = s.substring(deb, fin+1);
            Prototype prot = Prototype.parsePro(strPro.trim(),E);
            result.add(prot);
        }
        // The last prototype has no ">-" after it and ends at the final ">"; it is added only if
        // some text precedes that ">".
        s = s.substring(fin+1);
        fin = s.lastIndexOf(">");
        if(fin > deb) {
            String strPro = s.substring(deb, fin);
            Prototype prot = Prototype.parsePro(strPro.trim(),E);
            result.add(prot);
        }

        return result;
    }
    
 /**
 * Retourne une copie de l'objet courant
 * @return L
 */
    
    public PrototypeListe copyPL() {
         // Pops from a copy so this list is left as it was.
         PrototypeListe listeCourante = new PrototypeListe(this);
         PrototypeListe L = new PrototypeListe();
         Prototype e = new Prototype();
         
         while (listeCourante.nonVide()) {
             // Each element is rebuilt from a copy of its data; an element whose copy throws is
             // printed and left out of the result.
             e = new Prototype(listeCourante.tpop());
             try{
                 ExempleData t1 = e.getData().copy();
                 Exemple e1 = new Exemple(t1);
                 L.add(new Prototype(e1));
             }
             catch (Exception ex) {System.out.println(ex); System.out.println(ex);}
         }
         return L;
    }
       
  /**
 * Teste si l'instance de PrototypeListe passé en paramètre est identique à l'objet courant. 
   * On ne vérifie que l'égalité des hypotheses : même formules (sans commentaires), même ordre.
 * @param pl PrototypeListe à comparer.
 * @return <code>true</code> si les deux PrototypeListe ont la même écriture
 */ 

    public boolean sameHypothesis(PrototypeListe pl)
    {
        String s1 = this.toString();
        String s2 = pl.toString();
        // Everything before the first "<" is dropped, so only the written prototypes and their
        // order are compared. Both strings must contain "<", otherwise indexOf gives -1 and
        // substring throws.
        s1 = s1.substring(s1.indexOf("<"));
        s2 = s2.substring(s2.indexOf("<"));
        return(s1.equals(s2));


    }
  /**
 * Teste si l'objet courant subsume tous les prototypes de la liste en paramètre (à l'ordre près.) 
 * @param pl PrototypeListe à tester.
 * @return <code>true</code> si tous les prototypes de pl sont subsumés par l'objet courant
 */ 

    public boolean subsumeAll(PrototypeListe pl)
    {  
        boolean b=true;
    Exemple e = new Exemple();
        e=pl.tfirst();
        while(!pl.atEnd())
        {
            if (!subsume(e))
            {
                b=false;
                break;
            }
            e=pl.tnext();


        }
        return b;
    }


  /**
 * Teste si l'objet courant et l'instance de PrototypeListe
 * en paramètre se subsument mutuellement, à l'ordre près. 

 * @param pl PrototypeListe à comparer.
 * @return <code>true</code> si chacune des deux PrototypeListe subsume l'autre.
 */ 

public boolean equivHypothese(PrototypeListe pl)
{
    if (subsumeAll(pl) && pl.subsumeAll(this))
        return true;
    else return false;


}

}
