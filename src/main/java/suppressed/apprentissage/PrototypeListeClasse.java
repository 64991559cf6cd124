/*
 * A PrototypeListe that also carries an integer class, which is 0 unless a constructor or
 * setClasse sets it. The copy constructor adds the source's prototypes through
 * PrototypeListe(PrototypeListe) and then takes the source's class.
 */
package suppressed.apprentissage;

public class PrototypeListeClasse  extends PrototypeListe
{

    private int classe;

    public PrototypeListeClasse()
    {
        super();
        classe = 0;
    }

    public PrototypeListeClasse(Prototype o,int classe)
    {
        super(o);
        this.classe = classe;
    }

    public PrototypeListeClasse(PrototypeListe L,int classe)
    {
        super(L);
        this.classe = classe;
    }

    public PrototypeListeClasse(PrototypeListeClasse proto)
    {
        super(proto);
        classe = proto.getClasse();
    }



    public void setClasse(int classe)
    {
        this.classe = classe;
    }

    public int getClasse()
    {
        return classe;
    }
}
